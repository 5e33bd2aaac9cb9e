/*
 * Stand-in for the Windows user32 library, for JNA on machines other than Windows: only the
 * functions the client declares (WindowManager.User32, Win32IdleTime.User32). A window is a
 * process and its handle the process id; its title is the process's command line
 * (/proc/PID/cmdline, spaces for NULs). There is no idle time: the last input is now.
 */
#define _POSIX_C_SOURCE 200809L
#include <ctype.h>
#include <dirent.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef void *HWND;
typedef int BOOL;
typedef BOOL (*WNDENUMPROC)(HWND hwnd, void *lParam);

typedef struct {
	unsigned int cbSize;
	unsigned int dwTime;
} LASTINPUTINFO;

static int command_line(long pid, char *buf, int max)
{
	char path[64];
	FILE *f;
	int n, i;

	if (max <= 0)
		return 0;
	snprintf(path, sizeof path, "/proc/%ld/cmdline", pid);
	f = fopen(path, "r");
	if (!f) {
		buf[0] = '\0';
		return 0;
	}
	n = (int)fread(buf, 1, max - 1, f);
	fclose(f);
	while (n > 0 && buf[n - 1] == '\0')
		n--;
	for (i = 0; i < n; i++)
		if (buf[i] == '\0')
			buf[i] = ' ';
	buf[n] = '\0';
	return n;
}

BOOL EnumWindows(WNDENUMPROC callback, void *lParam)
{
	DIR *proc = opendir("/proc");
	struct dirent *entry;

	if (!proc)
		return 0;
	while ((entry = readdir(proc)) != NULL) {
		if (!isdigit((unsigned char)entry->d_name[0]))
			continue;
		if (!callback((HWND)(intptr_t)atol(entry->d_name), lParam))
			break;
	}
	closedir(proc);
	return 1;
}

unsigned int GetWindowThreadProcessId(HWND hwnd, unsigned int *pid)
{
	if (pid)
		*pid = (unsigned int)(intptr_t)hwnd;
	return (unsigned int)(intptr_t)hwnd;
}

int GetWindowTextA(HWND hwnd, char *buf, int max)
{
	return command_line((long)(intptr_t)hwnd, buf, max);
}

int64_t FindWindowA(const char *cls, const char *title)
{
	DIR *proc = opendir("/proc");
	struct dirent *entry;
	char text[4096];
	long pid = 0;

	if (!proc)
		return 0;
	while ((entry = readdir(proc)) != NULL) {
		if (!isdigit((unsigned char)entry->d_name[0]))
			continue;
		command_line(atol(entry->d_name), text, sizeof text);
		if (!title || strstr(text, title)) {
			pid = atol(entry->d_name);
			break;
		}
	}
	closedir(proc);
	return pid;
}

BOOL GetLastInputInfo(LASTINPUTINFO *plii)
{
	struct timespec now;

	clock_gettime(CLOCK_MONOTONIC, &now);
	plii->dwTime = (unsigned int)(now.tv_sec * 1000 + now.tv_nsec / 1000000);
	return 1;
}
