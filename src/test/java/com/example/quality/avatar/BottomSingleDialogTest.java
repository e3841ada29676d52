/*
 * Shows the generic bottom list dialog from a bare FragmentActivity and checks its window
 * placement, default texts, rows and callbacks. The first test records every listener call into
 * one list, so its final assertion also fixes the order in which they arrive. The second supplies
 * a row builder and checks that setSelectedItem reaches it as selectedPosition. Both show the
 * dialog through the fragment manager and idle before touching its views, since those exist only
 * once the fragment has been created.
 */
package com.example.quality.avatar;

import static com.example.quality.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.quality.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bottom list dialog, shown from an activity by a caller.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSingleDialogTest {

    @Test
    public void listsItsDataAtTheBottomAndReportsEachChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> data = Arrays.asList("one", "two", "three");
        final List<String> events = new ArrayList<>();
        // Arguments are title, left text, right text, row layout, data and row builder; the empty
        // left text falls back to a default label, and a null builder still yields rows showing
        // each string.
        BottomSingleDialog<String> dialog = new BottomSingleDialog<>(activity, "Pick", "", "Done",
                android.R.layout.simple_list_item_1, data, null);
        dialog.setOnBottomSingleDialogListener(new BottomSingleDialog.OnBottomSingleDialogListener<String>() {
            @Override
            public void onClickItem(int position, View view, BottomSingleDialog<String> d) {
                events.add("item " + position);
            }

            @Override
            public void onClickLeftBtn(BottomSingleDialog<String> d) {
                events.add("left");
            }

            @Override
            public void onClickRightBtn(BottomSingleDialog<String> d) {
                events.add("right");
            }

            @Override
            public void onCancel(BottomSingleDialog<String> d) {
                events.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "bottom");
        idle();

        assertEquals("Pick", dialog.getTitle().getText().toString());
        assertEquals("取消", dialog.getLeftBtn().getText().toString());
        assertEquals("Done", dialog.getRightBtn().getText().toString());
        // The window attributes pin the dialog to the bottom edge at full width.
        WindowManager.LayoutParams params = dialog.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);

        ListView list = dialog.getView().findViewById(R.id.content_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("two", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Item, left, right and cancel fire in this order; cancel goes through the Dialog itself,
        // so onCancel is reached without any button.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        dialog.getLeftBtn().performClick();
        dialog.getRightBtn().performClick();
        dialog.getDialog().cancel();
        idle();
        assertEquals(Arrays.asList("item 1", "left", "right", "cancel"), events);
    }

    @Test
    public void builderMakesEachRowWithTheSelectedPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> selected = new ArrayList<>();
        // Empty title, so the default prompt appears; the builder prefixes the selected row with
        // "> " and records every selectedPosition it is handed.
        BottomSingleDialog<String> dialog = new BottomSingleDialog<>(activity, "", "", "",
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b"), new BottomSingleDialog.OnBuildView<String>() {
            @Override
            public View onBuildView(int position, int selectedPosition, ViewGroup parent, int resource, List<String> list) {
                selected.add(selectedPosition);
                TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
                row.setText(position == selectedPosition ? "> " + list.get(position) : list.get(position));
                return row;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "bottom");
        idle();
        // The selection is set after showing, and row 1 is then rebuilt through getView, so the
        // last recorded selectedPosition is the one just set.
        dialog.setSelectedItem(1);
        ListView list = dialog.getView().findViewById(R.id.content_list);
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("> b", row.getText().toString());
        // assertSame holds because autoboxing 1 and the stored Integer 1 both give the cached
        // Integer instance for small values.
        assertSame(1, selected.get(selected.size() - 1));
        assertEquals("请选择", dialog.getTitle().getText().toString());
    }
}
