package com.vivo.unionsdk.cmd;

/** A generic command: a method name and its parameters. */
public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String methodName, String methodParams) {
        putParam("methodName", methodName);
        putParam("methodParams", methodParams);
    }
}
