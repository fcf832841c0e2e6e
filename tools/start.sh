#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric against the stand-in servers (stubs/), prints
# what the main screen shows and writes a screenshot to target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp test -Dtest=AppStart -Dapp.start=true -Dsurefire.failIfNoSpecifiedTests=false "$@"
echo "Screenshot: $(pwd)/target/start-screen.png"
