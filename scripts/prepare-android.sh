#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has put the
# aar dependencies in target/aars. Makes them usable without Gradle:
#  - unpacks each aar into target/aars-unpacked/ and its classes.jar into target/classes;
#  - fixes the libraries' resources up for Debian's aapt v1 (see shared/android-build.md);
#  - links our resources with every library's into target/resources.ap_ and writes the R classes
#    (app.common.R plus one R per library package) into target/generated-sources/r;
#  - tells Robolectric where these are (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."

root=$PWD
unpacked=target/aars-unpacked
gen=target/generated-sources/r
apk=$root/target/resources.ap_
manifest=$root/src/main/AndroidManifest.xml

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" target/classes target/test-classes/com/android/tools

res_args=()
packages=()
for aar in target/aars/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q "$aar" -d "$dir"
  if [[ -f $dir/classes.jar ]]; then
    unzip -q -o "$dir/classes.jar" -d target/classes
  fi
  # A library without resources needs no -S and no R of its own.
  if [[ -z $(find "$dir/res" -type f 2>/dev/null | head -1) ]]; then
    continue
  fi
  # aapt v1 fix-ups: <id> as <item type="id">; no format on redefined android: attrs; @id -> @+id.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
  packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done

assets_args=()
if [[ -d src/main/assets ]]; then assets_args=(-A src/main/assets); fi

aapt package -f -m -M "$manifest" -S src/main/res "${res_args[@]}" --auto-add-overlay \
  "${assets_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$apk" \
  --custom-package app.common \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=app.common
PROPS
