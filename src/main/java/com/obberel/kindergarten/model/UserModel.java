/*
 * Declares an empty class with no fields or methods.
 */
package com.obberel.kindergarten.model;

public class UserModel {
}
