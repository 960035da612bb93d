/*
 * Stand-in for the security SDK's token observer type, which TokenConfig collects. No member of it
 * is called in this project.
 */
package com.volcengine.mobsecBiz.metasec.listener;

public interface PglITokenObserver {
}
