#!/usr/bin/env bash
# Run by Maven before compiling. Maven puts no AAR on a class path, so this unpacks the support
# AARs' classes into target/classes (androidx.test's into target/test-classes), links the app's
# resources with theirs through Debian's aapt into R.java and target/resources.apk, and points
# Robolectric at that apk.
set -euo pipefail
t="$PWD/target"
unpack() { # unpack <aar folder> <classes folder>
    for aar in "$1"/*.aar; do
        d="${aar%.aar}"
        rm -rf "$d" && mkdir -p "$d" "$2"
        (cd "$d" && jar xf "$aar")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
        done
        if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
}
unpack "$t/test-aar" "$t/test-classes"
res=()  # only the main AARs' resources and packages are linked
pkgs=()
unpack "$t/aar" "$t/classes"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.myapp.madroid.hijricalender
PROPS
