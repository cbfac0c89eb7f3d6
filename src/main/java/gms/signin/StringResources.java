/*
 * Looks up string resources by name at runtime, in the package that owns
 * ResourceIds.PACKAGE_RESOURCE.
 */
package gms.signin;

import android.content.Context;
import android.content.res.Resources;

import javax.annotation.Nullable;

import common.ResourceIds;

public class StringResources {

    private final Resources resources;
    private final String packageName;

    public StringResources(Context context) {
        super();
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        this.packageName = this.resources.getResourcePackageName(ResourceIds.PACKAGE_RESOURCE);
    }

    @Nullable
    public String getString(String name) {
        // getIdentifier returns 0 when no string has that name, and that case yields null.
        int id = this.resources.getIdentifier(name, "string", this.packageName);
        return id == 0 ? null : resources.getString(id);
    }
}
