/*
 * Declares an empty class that has no fields or methods.
 */
package com.tellalor.ticket.bean;

public class RegisterInfo {
}
