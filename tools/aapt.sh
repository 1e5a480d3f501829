#!/bin/bash
# Links app resources + AAR resources with Debian's aapt (v1) into target/resources.ap_ and R.java files.
# usage: tools/aapt.sh <project basedir> <build dir>   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
B=$1; T=$2
AARS=$T/aar/main          # main-scope AARs, one folder per artifact
OUT=$T/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT" "$T/generated-sources/r" "$T/aar"; mkdir -p "$OUT/res" "$T/generated-sources/r"

# 0. Unzip every AAR copied by maven-dependency-plugin into target/aar/{main,test}/<artifactId>/
for scope in main test; do
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
done

# 1. Second "android" include with newer framework attrs missing from the API-29 framework-res.apk (android:lStar).
aapt package -x -f -M "$B/tools/framework-ext/AndroidManifest.xml" -S "$B/tools/framework-ext/res" -F "$OUT/framework-ext.apk"

# 2. Copy each AAR's res/ and rewrite aapt2-only syntax; collect the packages that need an R class.
S=(); PKGS=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then cp -r "$d/res" "$OUT/res/$n"; S+=(-S "$OUT/res/$n"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
find "$OUT/res" -path '*/values*/*.xml' -exec perl -pi "$B/tools/fix-aar-res.pl" {} +
python3 "$B/tools/expand-macros.py" "$OUT"/res/*
find "$OUT/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +   # aapt1 needs an id declared before use

# 3. Link. App res first (wins over overlays); R.java for the app and for every library package.
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -I "$FRAMEWORK" -I "$OUT/framework-ext.apk" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' >&2)
echo "aapt: linked $((${#S[@]}/2)) AAR res dirs, R classes for ${#PKGS[@]} library packages -> $T/resources.ap_"
