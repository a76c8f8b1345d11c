#!/usr/bin/env bash
# Usage: batch-build.sh NAME
# Compiles, in /work/mirrors/NAME, /work/main plus the big import cycle at once: every left-out file of the cycle's
# closure (build/notes/cycle-closure-files.txt) included, the database's pending files overlaid
# (apply.sh), and the draft object graph build/pending-src/start/PluginEngine.kt as app/core/PluginEngine.kt.
# Prints the errors (src/main/java paths). Kotlin errors hide Java errors until Kotlin is clean.
set -u
name=$1
m=/work/mirrors/$name; here=/work/main/build/pending-src/database
mkdir -p "$m"
rsync -a --delete --exclude '/android/aar-libs/target' --exclude '/android/app/target' --exclude '/.git' /work/main/ "$m/"
for p in app/article/dao/ArticleDao app/article/dao/ContactDao app/article/dao/ContactDao2 app/article/dao/ChatDao app/article/dao/MessageDao \
         app/article/dao/FeedDao app/article/dao/SourceDao app/article/dao/ConversationDao app/database/ChannelChannelDao \
         app/database/ChannelProfileCollectionDao app/database/ProfileCollectionDao; do rm -f $m/src/main/java/$p.java; done
cp -r $here/src/main/java/. $m/src/main/java/
cp /work/main/build/pending-src/start/PluginEngine.kt $m/src/main/java/app/core/PluginEngine.kt
grep -vxFf /work/main/build/notes/cycle-closure-files.txt "$m/build/left-out.txt" > "$m/build/left-out.tmp" || true
mv "$m/build/left-out.tmp" "$m/build/left-out.txt"
cd "$m"
mvn -o -B compile -pl android/app -am > "$m.log" 2>&1
rc=$?
grep -E '^\[ERROR\].*(target/src-main)|BUILD|unresolved supertypes|^\[ERROR\]     class' "$m.log" \
  | sed -e "s|$m/android/app/target/src-main/|src/main/java/|g" -e "s|$m/||g" | sort -u > "$m.errors"
echo "$(grep -c 'src/main/java' "$m.errors") error lines; per file (top 40):"
grep -oE 'src/main/java/[^:]+' "$m.errors" | sort | uniq -c | sort -rn | head -40
echo "rc=$rc  (errors: $m.errors, log: $m.log)"
