#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar (main and test), puts their classes
# on the class path (target/classes, target/test-classes) and runs Debian's aapt to make R and the
# resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar/x $t/generated-sources/r $t/tmp
ress=(); pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dest=$t/classes
    if [ "$aar" != "$t/aar/main/$name.aar" ]; then
        # test-only AARs go to the test class path; the others were done in the main pass
        [ -e "$t/aar/main/$name.aar" ] && continue
        dest=$t/test-classes
    fi
    x=$t/aar/x/$name
    if [ ! -d "$x" ]; then
        unzip -q -o "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        # aapt1 rejects the short <id name="x"/> form
        [ -d "$x/res" ] && find "$x/res" -name '*.xml' -path '*values*' \
            -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    if [ "$dest" = $t/classes ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        ress+=(-S "$x/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${ress[@]}" \
    -A src/main/assets --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
