#!/bin/sh
# Stand-in for the session program (the server's APPEXE) that the client downloads and runs for a
# service: it writes the arguments it was given to PAMSession.log beside it and then waits until
# it is ended. The shell itself stays the process, so its command line (which the stand-in user32
# shows as the window title) keeps the arguments.
echo "$(date '+%Y-%m-%d %H:%M:%S') $*" >> "$(dirname "$0")/PAMSession.log"
trap 'kill $! 2>/dev/null; exit 0' TERM INT HUP
while :; do
	sleep 60 &
	wait $!
done
