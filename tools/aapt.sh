#!/usr/bin/env bash
# Build step called by Maven (generate-sources): turns the AARs that Maven copied into
# target/aar into what javac and Robolectric read. Their classes.jar goes into target/classes,
# Debian's aapt v1 writes R.java for the app and each library package, and compiles the
# resources into target/poshadir.ap_, which Robolectric loads through test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
target=$base/target
out=$target/generated-sources/r
config=$target/test-classes/com/android/tools
rm -rf "$out"
mkdir -p "$out" "$target/classes" "$config"

res=() packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  [ -d "$aar/res" ] || continue
  # aapt v1 rejects <id name="x"/> in values: rewrite it to <item type="id" name="x"/>.
  { grep -rl '<id name=' "$aar/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
  res+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # src/main/java already holds these two R classes.
  case $package in androidx.lifecycle.runtime|com.google.android.gms.maps) ;; *) packages+=("$package") ;; esac
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out" -F "$target/poshadir.ap_"

cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/poshadir.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.e.poshadir
PROPS
