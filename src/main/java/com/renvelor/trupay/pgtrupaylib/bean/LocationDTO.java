package com.renvelor.trupay.pgtrupaylib.bean;

/**
 * Part of a transaction's data as the gateway sends it. Nothing in the SDK reads its members.
 */
public class LocationDTO {
}
