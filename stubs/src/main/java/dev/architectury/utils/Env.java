// Stand-in for Architectury API 9's Env (stubs/): the physical side.
package dev.architectury.utils;

public enum Env { CLIENT, SERVER }
