#!/usr/bin/env bash
# Usage: unleave.sh src/main/java/a/B.kt ...   removes these paths from /work/main/build/left-out.txt (under a lock).
set -eu
exec 9>/work/notes/.left-out.lock
flock 9
f=/work/main/build/left-out.txt
printf '%s\n' "$@" > /tmp/unleave.$$
grep -vxFf /tmp/unleave.$$ "$f" > "$f.tmp" || true
mv "$f.tmp" "$f"; rm -f /tmp/unleave.$$
echo "left-out.txt now $(wc -l < "$f") lines"
