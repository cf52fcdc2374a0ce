#!/bin/bash
# generate-sources: unpacks the aar dependencies (classes into target/classes, res for aapt), builds the asset
# databases from src/main/sql, and runs aapt once to make R (also app.R and app.res.drawable.R) and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target; mkdir -p $T/classes $T/aar $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
RES=(); PKGS=""
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] && { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
# the metronome click: a short placeholder of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz)
mkdir -p $T/assets/sound/common
python3 -c "import sys; open(sys.argv[1],'wb').write((b'\xff\xfb\x90\x64' + bytes(413)) * 8)" $T/assets/sound/common/metronome.mp3
for sql in src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  out=$T/assets/db/$(basename "$sql" .sql); mkdir -p $T/assets/db; rm -f "$out"
  python3 -c "import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); c.executescript(open(sys.argv[2]).read()); c.commit()" "$out" "$sql"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "${PKGS#:}:app:app.res.drawable"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalsanix.piano_tiles_and_learn
P
