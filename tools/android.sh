#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): takes classes.jar and res/ out of each AAR that
# Maven fetched into <build dir>/android/aar, links the app's and the libraries' resources with
# Debian's aapt into R classes and resources.ap_, and writes Robolectric's test_config.properties.
# The AARs' classes go into <build dir>/classes, which is on every class path of the build.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")/.."
top=$(pwd); build=${1:-$top/target}; out=$build/android
# <build dir>/src is the copy of the sources that the build compiles (pom.xml): it starts anew each build.
rm -rf "$build/src" "$out/lib" "$out/gen" "$out/pin"
mkdir -p "$out/lib" "$build/classes" "$out/gen" "$out/pin/values" "$out/config/com/android/tools"
res=(); pkgs=()
for aar in "$out"/aar/*.aar; do
  d=$out/lib/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$build/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 can't read three newer forms in the libraries' res: rewrite them as BUILD-NOTES.md says.
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g; s#(<attr\b[^>]*name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# The committed R.java holds layout ids as numbers that readers inline: pin those layouts to them.
{ echo '<resources>'
  for f in src/main/res/layout/*.xml; do
    n=$(basename "$f" .xml)
    id=$(grep -oE " $n = 0x7f[0-9a-f]+;" src/main/java/com/dorvaria/quan/videowzproject/R.java | grep -oE '0x7f[0-9a-f]+' || true)
    [ -n "$id" ] && echo "  <public type=\"layout\" name=\"$n\" id=\"$id\"/>"
  done
  echo '</resources>'; } > "$out/pin/values/public.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -S "$out/pin" "${res[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/gen" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.shortvideo.djll
PROPS
