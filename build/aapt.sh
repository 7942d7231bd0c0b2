#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes
# where javac and surefire look), then has Debian's aapt make the R classes and the resource
# package that Robolectric loads (target/youcang.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
main=$(tr ':' '\n' < "$T/aars-main.txt")
res=() pkgs=()
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
  key=$(dirname "$(dirname "$aar")" | sed 's#.*/repository/##; s#/#_#g')
  dir="$T/aar/$key"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt 1 reads an id only in its <item type="id"> form
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  dest="$T/test-classes"
  grep -qxF "$aar" <<<"$main" && dest="$T/classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    res+=(-S "$dir/res")
    [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/youcang.ap_"
