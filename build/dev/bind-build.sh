#!/usr/bin/env bash
# Usage: bind-build.sh NAME [extra mvn goals...]: batch-build.sh plus the data-binding files of build/notes/bind-files.txt.
EXTRA_LIST=/work/main/build/notes/bind-files.txt exec "$(dirname "$0")/batch-build.sh" "$@"
