/*
 * Empty FileProvider subclass, so all URI-sharing behaviour comes from the support-library
 * FileProvider.
 */
package com.eldaria.commercepower.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
