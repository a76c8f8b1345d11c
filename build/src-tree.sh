#!/usr/bin/env bash
# Lays the sources to compile into $1: src/main/java less the files that $2 (build/left-out.txt) names,
# plus stubs/java (replacements for outside code that no registry serves). $2 = none takes every file.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
dest=$1; list=$2
rm -rf "$dest"; mkdir -p "$dest"
skip=$(mktemp)
if [ "$list" != none ] && [ -f "$list" ]; then sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' > "$skip" || true; fi
(cd "$root" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | grep -vxFf "$skip" | sed 's|^src/main/java/||') > "$skip.keep" || true
(cd "$root/src/main/java" && tar -cf - -T "$skip.keep") | tar -xf - -C "$dest"
if [ -d "$root/stubs/java" ]; then cp -r "$root/stubs/java/." "$dest/"; fi
rm -f "$skip" "$skip.keep"
