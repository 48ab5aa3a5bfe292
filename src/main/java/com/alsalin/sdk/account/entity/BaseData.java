/*
 * Common serializable parent for data classes; it declares no members.
 */
package com.alsalin.sdk.account.entity;

import java.io.Serializable;

public abstract class BaseData implements Serializable {
}
