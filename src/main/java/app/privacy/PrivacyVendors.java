/*
 * Builds, once at class load, a set of vendor ids converted from six known vendor names, and keeps
 * one primary vendor id apart from that set.
 */
package app.privacy;

import identifiers.VendorId;
import identifiers.VendorName;

import registry.KnownVendors;

import util.CollectionUtilsKt;

import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class PrivacyVendors {

    public static final VendorId primaryVendor;

    public static final LinkedHashSet allowedVendors;

    static {
        Iterable iterable = CollectionUtilsKt.iterableOf(new VendorName[]{KnownVendors.ANALYTICS, KnownVendors.ADVERTISING, KnownVendors.CRASH_REPORTING, KnownVendors.MEASUREMENT, KnownVendors.ATTRIBUTION, KnownVendors.PERSONALIZATION});
        // A LinkedHashSet keeps the listed order of the names, and it keeps a single copy of any
        // ids that compare equal.
        LinkedHashSet destination = new LinkedHashSet();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            destination.add(VendorId.of((VendorName) iterator.next()));
        }
        allowedVendors = destination;
        primaryVendor = VendorId.of(KnownVendors.PRIMARY);
    }
}
