#!/usr/bin/env bash
# Builds the plugin, puts it into a stand-in server folder (first argument, default server/) and
# starts the stand-in server there, reading console lines from standard input.
# PLUGIN_JAR names the jar in plugins/ (default MessageCraft-1.0.jar); JAVA_OPTS goes to java.
set -euo pipefail
cd "$(dirname "$0")"
dir=${1:-server}
mvn -q -B -f stubs/pom.xml install -DskipTests
mvn -q -B package -DskipTests
mkdir -p "$dir/plugins/bStats"
rm -f "$dir"/plugins/*.jar
cp target/MessageCraft-1.0.jar "$dir/plugins/${PLUGIN_JAR:-MessageCraft-1.0.jar}"
# bStats' own switch: off, so nothing is sent off this machine.
printf 'enabled: false\n' > "$dir/plugins/bStats/config.yml"
exec java ${JAVA_OPTS:-} -jar stubs/target/messagecraft-stubs-1.0-server.jar "$dir"
