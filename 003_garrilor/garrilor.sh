#!/bin/sh
# Starts garrilor (built by "mvn -B package") with the default XML input beside this script and a
# new work directory; the user's arguments and JAVA_OPTS are passed on.
here=$(cd "$(dirname "$0")" && pwd)
exec java $JAVA_OPTS -DdefaultRasInput="$here/default.xml" \
	-DdefaultRasWork="$(mktemp -u -d "${TMPDIR:-/tmp}/garrilor.XXXXXX")" \
	-jar "$here/target/garrilor-1.0.jar" "$@"
