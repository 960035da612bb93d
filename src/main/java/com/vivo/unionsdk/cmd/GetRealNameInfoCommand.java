package com.vivo.unionsdk.cmd;

/** Asks for the account's real-name state and age. */
public class GetRealNameInfoCommand extends BaseCommand {
}
