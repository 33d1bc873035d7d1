#!/bin/bash
# Unpacks each AAR in $1 and puts its classes (and libs/*.jar) into the class folder $2.
# With a third argument (framework-res.apk), also makes R and resources.ap_ from src/main/res and
# the AARs' res with Debian's aapt (the app's res first: the first -S wins).
set -e
aars=$1; classes=$2; framework=$3
target=$(dirname "$aars")/../unpacked/$(basename "$aars")
rm -rf "$target"; mkdir -p "$target" "$classes"
res=(); packages=()
for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar holds nothing but META-INF (support-v4 is only a bundle)
        [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
[ -n "$framework" ] || exit 0
out=$(dirname "$aars")/..
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
