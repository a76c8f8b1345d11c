#!/bin/bash
# Lands the database part's pending files (written by helper "database") once the app/article entity classes,
# app/channel/*.java, app/context/ChannelContext, analytics.AnalyticsEventDao(+Impl) and app/chat/convert/MapConvertersKt compile.
# 1) Java DAO interfaces decompiled from Kotlin become Kotlin again (Kotlin callers need them as suspend funs; same JVM signatures):
set -e
cd /work/main
here=build/pending-src/database
for p in app/article/dao/ArticleDao app/article/dao/ContactDao app/article/dao/ContactDao2 app/article/dao/ChatDao app/article/dao/MessageDao \
         app/article/dao/FeedDao app/article/dao/SourceDao app/article/dao/ConversationDao app/database/ChannelChannelDao \
         app/database/ChannelProfileCollectionDao app/database/ProfileCollectionDao; do
  rm -f src/main/java/$p.java
done
cp -r $here/src/main/java/. src/main/java/
cp -r $here/src/test/java/. src/test/java/
# 2) then: INCLUDE the database part (shared/parts/database.txt) together with the entity batch, and unleave all of them at once.
