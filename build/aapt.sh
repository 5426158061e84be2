#!/usr/bin/env bash
# Makes the R classes of the app's packages and of every AAR, and target/resources.ap_ for Robolectric, with
# Debian's aapt (v1) against Debian's framework-res.apk. Usage: aapt.sh <project root> <app module target dir>
set -euo pipefail
root=$1; out=$2
packages=$(tr '\n' ':' < "$root/build/r-packages.txt")
res=$out/aar-res
rm -rf "$res" "$out/generated-sources/r"; mkdir -p "$res" "$out/generated-sources/r"
args=()
for d in $(ls -d "$root"/build/deps/target/aars/*/ | sort); do
  name=$(basename "$d")
  packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$res/$name"
  find "$res/$name" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  # aapt v1 takes no forward @id reference in a layout: declare it where it is used.
  find "$res/$name" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$res/$name")
done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${args[@]}" --extra-packages "${packages%:}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
