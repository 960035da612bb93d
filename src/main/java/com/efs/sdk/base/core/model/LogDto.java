package com.efs.sdk.base.core.model;

import java.io.File;

/** One log waiting for upload: its type, and its body as bytes (body type 0) or a file (1). */
public class LogDto {
  private final String logType;
  private final byte[] data;
  private final File file;
  private final String cp = "";
  private final int de = 0;
  private final byte logProtocol = 1;
  private final boolean limitByFlow = false;

  public LogDto(String logType, byte[] data) {
    this.logType = logType;
    this.data = data;
    this.file = null;
  }

  public LogDto(String logType, File file) {
    this.logType = logType;
    this.data = null;
    this.file = file;
  }

  public String getLogType() {
    return logType;
  }

  public int getLogBodyType() {
    return file != null ? 1 : 0;
  }

  public byte[] getData() {
    return data;
  }

  public File getFile() {
    return file;
  }

  public long getBodySize() {
    return file != null ? file.length() : data == null ? 0 : data.length;
  }

  /** The channel. */
  public String getCp() {
    return cp;
  }

  /** The data format. */
  public int getDe() {
    return de;
  }

  public byte getLogProtocol() {
    return logProtocol;
  }

  public boolean isLimitByFlow() {
    return limitByFlow;
  }
}
