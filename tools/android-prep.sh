#!/usr/bin/env bash
# Called by maven-antrun-plugin at generate-sources (see pom.xml).
# 1. unzip each AAR copied by dependency:copy-dependencies to $AAR_DIR/{main,test}/<name>/
#    and merge its classes.jar + libs/*.jar into $CLASSES (main) or $TEST_CLASSES (test);
# 2. compile app res + the res/ of every main AAR with Debian's aapt (v1, API 29 framework)
#    (and the app assets) into $OUT/resources.ap_ and generate R.java for the app package, $EXTRA_R and every AAR package.
set -euo pipefail
: "${AAR_DIR:?}" "${OUT:?}" "${GEN:?}" "${MANIFEST:?}" "${RES:?}" "${CLASSES:?}" "${TEST_CLASSES:?}"
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

for kind in main test; do
  dest=$CLASSES; [ $kind = test ] && dest=$TEST_CLASSES
  rm -rf "$AAR_DIR/$kind"; mkdir -p "$AAR_DIR/$kind" "$dest"
  for aar in "$AAR_DIR/$kind-files"/*.aar; do
    [ -e "$aar" ] || continue
    d="$AAR_DIR/$kind/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$OUT/aar-res"; mkdir -p "$GEN" "$OUT/aar-res"
res_args=(-S "$RES")
pkgs=()
for d in "$AAR_DIR"/main/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # copy so we can patch what the API-29 framework cannot link (see ../shared/android-build.md)
    cp -r "$d/res" "$OUT/aar-res/$name"
    res_args+=(-S "$OUT/aar-res/$name")
  fi
done
# aapt2-era shorthand that aapt v1 rejects ("Found tag id where item is expected"): <id name="x"/>
grep -rl '<id name=' "$OUT/aar-res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
# android:lStar is an API-31 attribute, unknown to the API-29 framework-res.apk
# ("In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar").
# Replace the framework reference by a local attr named android_lStar: the generated field is
# still R.styleable.ColorStateListItem_android_lStar (core's ColorStateListInflaterCompat reads it;
# deleting it would give NoSuchFieldError). Effect: lStar in XML color-state-lists is ignored.
grep -rl 'android:lStar' "$OUT/aar-res" 2>/dev/null | xargs -r sed -i \
  -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's# android:lStar="[^"]*"##g'

asset_args=()
if [ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ]; then asset_args=(-A "$ASSETS"); fi
extra=$(printf '%s\n' ${EXTRA_R//:/ } "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
