package com.example.quality.namecreate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;
import com.example.quality.network.NetworkCallback;
import com.example.quality.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Screen for building a name from symbols: the symbol groups load page by page into a 6-span grid,
 * and tapping a symbol adds it to the name.
 */
public class NameCreateFragment extends Fragment {

    private View rootView;
    RecyclerView mRecyclerView;
    ArrayList<Item> items = new ArrayList<>();
    ItemAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    EditText nameTextView;

    /**
     * 滚动到底部停止时加载下一页的消息
     */
    private static final int SCROLL_IDLE = 0x6f;
    private int groupIndex;
    private boolean noMoreData;
    private Group lastGroup;
    /**
     * Only one page request is in flight at a time.
     */
    private boolean requesting = false;

    private final Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_IDLE) {
                fetchData();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept; it is detached from the old container first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.name_symbol, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        Button copyBtn = rootView.findViewById(R.id.copyBtn);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClick();
            }
        });
        Button clearBtn = rootView.findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClick();
            }
        });
        nameTextView = rootView.findViewById(R.id.textView);

        // The next page loads when the list stops at its last item, as in ChatCreateFragment.
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean lastItemVisible = layoutManager.findLastVisibleItemPosition() == items.size() - 1;
                if (lastItemVisible && !noMoreData) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!mHandler.hasMessages(SCROLL_IDLE)) {
                            mHandler.sendEmptyMessage(SCROLL_IDLE);
                        }
                    } else {
                        mHandler.removeMessages(SCROLL_IDLE);
                    }
                }
            }
        });

        // Group titles take all 6 spans, a symbol its itemWidth.
        mLayoutManager = new GridLayoutManager(getActivity(), 6);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Item item = items.get(position);
                if (item.getType() == ItemAdapter.TYPE_GROUP) {
                    return 6;
                }
                return ((Child) item).itemWidth;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        items = new ArrayList<>();
        mAdapter = new ItemAdapter(items);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getItemViewType(position) == ItemAdapter.TYPE_CHILD) {
                    Child child = (Child) items.get(position);
                    nameTextView.append(child.symbol);
                    nameTextView.setSelection(nameTextView.getText().length());
                }
            }
        });
    }

    /**
     * The first page is fetched while no group has loaded yet.
     */
    public void viewWillShow() {
        if (lastGroup == null) {
            fetchData();
        }
    }

    public void copyClick() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("lable", nameTextView.getText().toString()));
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    public void clearClick() {
        nameTextView.setText("");
    }

    /**
     * Requests the page after the groups already loaded, with groupIndex + 1 as the index, and
     * adds it on the UI thread. An empty page stops further loads.
     */
    private void fetchData() {
        if (requesting)
            return;
        requesting = true;
        NetworkManager.config("/name-symbol/fromindex?index=" + (groupIndex + 1)).getRequest(new NetworkCallback() {
            @Override
            public void onSuccess(final String res) {
                Activity activity = getActivity();
                // A page that arrives after the fragment has left its activity is dropped.
                if (activity == null) {
                    requesting = false;
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray list = new JSONObject(res).getJSONObject("data").getJSONArray("list");
                            if (list.length() == 0) {
                                noMoreData = true;
                            }
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                int groupId = obj.optInt("groupId");
                                if (groupId <= 0) {
                                    continue;
                                }
                                // Entries with the last group's id join it; a new id starts a title row.
                                Group group = lastGroup;
                                if (group == null || group.groupId != groupId) {
                                    group = new Group();
                                    group.groupId = groupId;
                                    group.position = groupIndex;
                                    group.title = obj.optString("groupName");
                                    items.add(group);
                                    groupIndex++;
                                    lastGroup = group;
                                }
                                Child child = new Child();
                                child.position = group.count;
                                child.groupPos = items.size();
                                child.groupName = group.title;
                                child.symbol = obj.optString("symbol");
                                // A missing or zero "length" takes 1 of the 6 spans.
                                child.itemWidth = Math.max(obj.optInt("length"), 1);
                                group.count++;
                                items.add(child);
                            }
                            mAdapter.updateData(items);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requesting = false;
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                Activity activity = getActivity();
                if (activity == null) {
                    requesting = false;
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                });
            }
        });
    }
}
