#!/usr/bin/env bash
# Does for Maven what Android's own build does with AAR libraries (pom.xml runs it in
# generate-sources): unpacks each AAR that copy-dependencies left in <target>/aars, puts its
# classes into <target>/classes, and links the app's resources with every AAR's resources by
# Debian's aapt into <target>/resources.ap_ and the R classes under <target>/generated-sources/r.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
target=$1
exploded=$target/aar
gen=$target/generated-sources/r
rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes"

res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$exploded/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$target/classes"
        fi
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    # Library code reads its own R class at run time.
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# The jars' manifests are no classes of the app.
rm -rf "$target/classes/META-INF"

aapt package -f -m --auto-add-overlay \
    -M "$here/src/main/AndroidManifest.xml" \
    -S "$here/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
