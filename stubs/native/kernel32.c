/*
 * Stand-in for the Windows kernel32 library, for JNA on machines other than Windows: only the
 * function the client declares (Win32IdleTime.Kernel32).
 */
#define _POSIX_C_SOURCE 200809L
#include <time.h>

unsigned int GetTickCount(void)
{
	struct timespec now;

	clock_gettime(CLOCK_MONOTONIC, &now);
	return (unsigned int)(now.tv_sec * 1000 + now.tv_nsec / 1000000);
}
