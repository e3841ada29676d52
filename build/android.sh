#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run from the project root at generate-sources:
# unpack the AARs, link the resources with Debian's aapt2 (ids kept from the committed R.java),
# compile the libraries' R classes, write Robolectric's test config and build libJniDemo.so.
set -euo pipefail
framework="$1"
t=target
rm -rf $t/aar/x $t/res $t/gen
mkdir -p $t/aar/x $t/res $t/gen $t/classes $t/test-classes/com/android/tools $t/native

packages=() zips=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar); dir=$t/aar/x/$name
    unzip -q -o "$aar" -d "$dir"
    # Compile-scope AARs go with the app's classes, the rest (Robolectric's) with the tests'.
    out=$t/test-classes; [ -f "$t/aar/main/$name.aar" ] && out=$t/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$out" = $t/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $t/res/$name.zip
        zips+=(-R $t/res/$name.zip)
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# One stable id a field of the committed R.java: <package>:<type>/<name> = 0x7f...
manifest=src/main/AndroidManifest.xml
pkg=$(grep -o 'package="[^"]*"' $manifest | head -1 | cut -d'"' -f2)
awk -v pkg="$pkg" '
    /public static final class/ { type = $5 }
    /public static final int [A-Za-z0-9_]+ = 0x7f/ && type != "styleable" {
        name = $5; if (type == "style") gsub(/_/, ".", name)
        v = $7; sub(/;/, "", v); print pkg ":" type "/" name " = " v
    }' src/main/java/com/example/quality/R.java > $t/res/stable-ids.txt

aapt2 compile --dir src/main/res -o $t/res/app.zip
extra=$(IFS=:; echo "${packages[*]:1}")
aapt2 link -o $t/res/app.ap_ -I "$framework" --manifest $manifest --auto-add-overlay \
    "${zips[@]}" -R $t/res/app.zip -A src/main/assets --stable-ids $t/res/stable-ids.txt \
    --java $t/gen --custom-package "${packages[0]}" --extra-packages "$extra"
javac -nowarn -d $t/classes $(find $t/gen -name R.java)

root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/$manifest
android_resource_apk=$root/$t/res/app.ap_
android_custom_package=com.example.quality
EOF

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o $t/native/libJniDemo.so src/main/c/JniDemo.c
