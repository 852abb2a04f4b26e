package cn.zenbedex.android.service;

/** A handle on a service; nothing in the project reads a member of it. */
public class ServiceHandle {
}
