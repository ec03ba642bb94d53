#!/usr/bin/env bash
# Brings the AAR dependencies into the Maven build, which has no use for them as they come: each
# AAR that maven-dependency-plugin copied to <build dir>/aar/main (or aar/test) is unpacked, its
# classes go to <build dir>/classes (or test-classes), and Debian's aapt compiles src/main/res
# together with the AARs' resources into <build dir>/resources.ap_, the resource APK that
# Robolectric loads, writing R for the app and for each AAR that has resources.
# Usage: aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
res=(-S "$base/src/main/res")
packages=()
for scope in main test; do
    classes=$out/classes
    [ "$scope" = test ] && classes=$out/test-classes
    mkdir -p "$classes"
    for aar in "$out/aar/$scope"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"
