package com.vivo.unionsdk.cmd;

/** Asks for the state of the face verification. */
public class QueryFaceVerifyCommand extends BaseCommand {
}
