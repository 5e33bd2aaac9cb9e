#!/bin/sh
# Starts the client against the stand-in access server of stubs/server, in the working folder run/
# (gitignored; the client writes config.txt, logs/, MyView/ and downloads there, and Clear Cache
# empties it). app.properties is copied there when missing.
#   stubs/start.sh            the client, with the stand-in server (main and offline API)
#   stubs/start.sh offline    the same with the main API off, so the client starts offline
#   stubs/start.sh connector  the second program, ui/Utility_connector (no server)
#   stubs/start.sh ARGS...    the client with the command-line arguments (more than four open a session)
# Offline the client signs in as the operating-system user of USERNAME and USERDOMAIN (Windows'
# names): unset, they are alice and CORP of the stand-in's data.
# The server's URL for the first-run dialog is http://127.0.0.1:18080 (stubs/server/standin.properties).
set -e
cd "$(dirname "$0")/.."
root=$(pwd)
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp=$(cat target/classpath.txt)
fx=$(echo "$cp" | tr ':' '\n' | grep '/org/openjfx/' | paste -sd: -)
libs=$(echo "$cp" | tr ':' '\n' | grep -v '/org/openjfx/' | paste -sd: -)
# JavaFX's runLater dispatcher as the client needs it (stubs/fx, see README), patched into its module
javac -nowarn -d target/fx-patch --module-path "$fx" --patch-module javafx.graphics=stubs/fx stubs/fx/com/sun/glass/ui/InvokeLaterDispatcher.java
mkdir -p run
[ -f run/app.properties ] || cp app.properties run/
main=com.jaldetra.ui.PAMApplication
if [ "$1" = connector ]; then
	main=com.jaldetra.ui.Utility_connector
else
	mainApi=on
	if [ "$1" = offline ]; then
		mainApi=off
		export USERNAME="${USERNAME:-alice}" USERDOMAIN="${USERDOMAIN:-CORP}"
	fi
	java -Dstandin.mainApi=$mainApi -cp "target/test-classes:target/classes:$cp" standin.StandInServer &
	server=$!
	trap 'kill $server 2>/dev/null' EXIT INT TERM
	sleep 2
fi
cd run
case "$1" in offline | connector) set -- ;; esac
java --module-path "$fx" --add-modules javafx.controls,javafx.fxml --patch-module javafx.graphics="$root/target/fx-patch" -Djna.library.path="$root/target/native" \
	-Djavafx.preloader=standin.fx.WindowsDefaultSize -cp "$root/target/classes:$libs" $main "$@"
