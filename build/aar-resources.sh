#!/usr/bin/env bash
# Called by the pom (generate-sources) with the path of every AAR that Maven resolved.
# Unpacks each AAR, puts its classes on the class path (androidx.test ones, which Robolectric
# needs, on the test class path), and compiles the app's res/ with each AAR's res/ by aapt into
# one id set: R classes under target/generated-sources/aapt and target/resources.ap_.
set -euo pipefail
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
res_args=()
for aar in "$@"; do
  artifact_dir=$(dirname "$(dirname "$aar")")
  key="$(basename "$(dirname "$artifact_dir")").$(basename "$artifact_dir")"
  out="$target/aar/$key"
  rm -rf "$out" && mkdir -p "$out"
  unzip -qo "$aar" -d "$out"
  classes="$target/classes"
  case "$aar" in */androidx/*) classes="$target/test-classes" ;; esac
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
done
# R classes come from aapt, not from the libraries' own builds.
find "$target/classes/com/viewpagerindicator" \( -name 'R.class' -o -name 'R$*.class' \) -delete 2>/dev/null || true

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.design:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat:android.support.transition:com.viewpagerindicator \
  -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_"
