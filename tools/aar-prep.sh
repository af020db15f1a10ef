#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies
# has copied every AAR to target/aar/{main,test}/<groupId>.<artifactId>.aar.
#  0. explodes each AAR into target/aar/{main,test}/<groupId>.<artifactId>/;
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (compile-scope AARs) or target/test-classes (test-scope AARs);
#  2. runs aapt over the app's res plus every AAR's res: R.java for the app package and every
#     library package that has an R.txt, and the binary resources apk used by Robolectric.
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || {
  echo "aar-prep: need Debian packages aapt and android-framework-res" >&2; exit 1; }

for aar in "$out"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"
done

for scope in main test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  mkdir -p "$dest"
  for d in "$out/aar/$scope"/*/; do
    [ -d "$d" ] || continue
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
done

sargs=(-S "$base/src/main/res")
pkgs=()
for d in "$out/aar/main"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && sargs+=(-S "${d%/}/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aargs=(); [ -d "$base/src/main/assets" ] && aargs=(-A "$base/src/main/assets")
gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${sargs[@]}" "${aargs[@]}" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/accounting.ap_"
