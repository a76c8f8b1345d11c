#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's package and for each library
# package with resources (target/generated-sources/r), and the resource APK that Robolectric loads
# (target/resources.ap_). aapt 1 needs three fixes to the AARs' res, made on a copy: <id> tags as <item type="id">,
# no format on redefined android: attrs, and every referenced @id/ declared up front.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1; aars=$2
framework=/usr/share/android-framework-res/framework-res.apk
fix="$target/aapt-fix"; lib="$target/aapt-libres"
rm -rf "$fix" "$lib" "$target/generated-sources/r"; mkdir -p "$fix/values" "$lib" "$target/generated-sources/r"
args=(); assets=(); packages=()
[ -d "$root/src/main/assets" ] && assets+=(-A "$root/src/main/assets")
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$lib/$name"
    find "$lib/$name" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    args+=(-S "$lib/$name")
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_]+"' "$lib" "$root/src/main/res" 2>/dev/null | sed -E 's/"@id\/(.*)"/\1/' | sort -u \
    | sed -E 's#(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$fix/values/aapt1_ids.xml"
extra=$(IFS=:; echo "${packages[*]}")
# Debian's aapt 1 knows no res/navigation: the graphs go in as xml resources from a copy of res, and R gets
# a class navigation with the same ids (NavInflater only calls Resources.getXml).
appres="$target/aapt-appres"; rm -rf "$appres"; cp -r "$root/src/main/res" "$appres"
navs=()
if [ -d "$appres/navigation" ]; then
  mkdir -p "$appres/xml"
  for f in "$appres"/navigation/*.xml; do [ -e "$f" ] || continue; navs+=("$(basename "$f" .xml)"); cp "$f" "$appres/xml/"; done
  rm -rf "$appres/navigation"
fi
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$appres" -S "$fix" "${args[@]}" \
  "${assets[@]}" --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
if [ ${#navs[@]} -gt 0 ]; then
  python3 - "$target/generated-sources/r" "${navs[@]}" <<'PY'
import glob, re, sys
rdir, names = sys.argv[1], sys.argv[2:]
for path in glob.glob(rdir + '/**/R.java', recursive=True):
    src = open(path).read()
    m = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S)
    if not m: continue
    lines = [l for l in m.group(1).splitlines() if re.search(r'int (%s)=' % '|'.join(map(re.escape, names)), l)]
    if not lines: continue
    cls = '    public static final class navigation {\n' + '\n'.join(lines) + '\n    }\n'
    src = src.replace('    public static final class xml {', cls + '    public static final class xml {', 1)
    open(path, 'w').write(src)
PY
fi
