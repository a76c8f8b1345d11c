#!/usr/bin/env bash
# Lead's checkpoint: copy /work/main's working tree into /work/ci-check, also try the files in $CANDIDATES,
# make it compile (fixpoint), run .ci/run. Commit is done by hand afterwards.
set -u
cd /work/ci-check
rsync -a --delete --exclude '/android/aar-libs/target' --exclude '/android/app/target' --exclude '/.git' /work/main/ /work/ci-check/
if [ -n "${CANDIDATES:-}" ]; then grep -vxFf "$CANDIDATES" build/left-out.txt > /tmp/lo.tmp; mv /tmp/lo.tmp build/left-out.txt; fi
cp build/left-out.txt /tmp/lo-before.txt
python3 /work/tools/fixpoint.py /work/ci-check | tail -3
echo "--- files the fixpoint had to leave out again:"
diff /tmp/lo-before.txt build/left-out.txt | grep '^>'
rm -rf android/app/target/test-classes android/app/target/surefire-reports
bash .ci/run > /tmp/ci.log 2>&1; echo "ci rc=$?"
grep -E 'Tests run:|BUILD|limits|FAIL|ERROR.*src/test' /tmp/ci.log | tail -25
python3 ../shared/coverage | tail -2
