package com.qq.e.comm.plugin.fs.ui.form;

/**
 * The result of a form filled in on a full-screen ad's page, handed with the ad to the native
 * report (fs.action.AdLauncher.reportFormResult).
 */
public class FormResult {
}
