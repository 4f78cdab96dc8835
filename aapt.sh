#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, links the app's and the
# libraries' resources with Debian's aapt2 into target/resources.ap_ (read by Robolectric) and
# writes the R classes; puts this host's OpenCV library on target/native.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/res-zips $T/generated-sources/r $T/classes $T/test-classes $T/native
R=()
PKGS=()
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar/$n
    out=$T/classes
    case "$aar" in $T/test-aars/*) out=$T/test-classes ;; esac
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
        rm -rf "$d"
        unzip -qqo "$aar" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$out"
    for j in "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$out"
    done
    if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        z=$T/res-zips/$n.zip
        [ "$z" -nt "$aar" ] || aapt2 compile --dir "$d/res" -o "$z"
        R+=(-R "$z")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f $T/res-zips/app.zip
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
aapt2 link --auto-add-overlay --warn-manifest-validation -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml "${R[@]}" -R $T/res-zips/app.zip -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" --java $T/generated-sources/r -o $T/resources.ap_

case "$(uname -m)" in
    aarch64 | arm64) arch=ARMv8 ;;
    *) arch=x86_64 ;;
esac
cp $T/opencv/nu/pattern/opencv/linux/$arch/libopencv_java*.so $T/native/libopencv_java4.so
