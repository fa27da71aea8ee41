/*
 * Supplies package fragments for built-in packages by loading each one from a resource stream.
 * Results are memoized per FqName through the storage manager, and a null result, meaning no
 * fragment, is memoized too. Names outside BuiltInNames.PACKAGE_NAME, and built-in paths with no
 * resource, give null. Lookups then return an empty list or add nothing.
 */
package builtins

import java.io.InputStream

public class BuiltInFragmentProvider(
    private val storageManager: StorageManager,
    finder: BuiltInsResourceFinder,
    private val module: ModuleDescriptor,
) : PackageFragmentProvider {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    public lateinit var components: FragmentComponents

    /**
     * Calls through this cache run loadPackageFragment at most once per FqName; a null result
     * counts as computed.
     */
    private val packageCache =
        storageManager.createNullableLazyValue<FqName, PackageFragment?>(this::loadPackageFragment)

    override fun isEmpty(fqName: FqName): Boolean {
        // Reuses an already computed fragment, otherwise loads one without going through the cache
        val fragment = if (packageCache.isComputed(fqName)) packageCache(fqName) else loadPackageFragment(fqName)
        return fragment == null
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragment> =
        listOfNotNull(packageCache(fqName))

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragment>) {
        packageCache(fqName)?.let { packageFragments.add(it) }
    }

    /**
     * This provider never reports subpackages, whatever the filter.
     */
    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> = emptyList()

    /**
     * This can be called directly, bypassing the cache. Each such call opens a new resource stream
     * and builds a new fragment.
     */
    fun loadPackageFragment(fqName: FqName): BuiltInsPackageFragment? {
        val stream: InputStream? =
            if (!fqName.startsWith(BuiltInNames.PACKAGE_NAME)) null
            else BuiltInsResourceLoader.loadResource(BuiltInsProtocol.getBuiltInsFilePath(fqName))
        return stream?.let { createPackageFragment(fqName, storageManager, module, it) }
    }
}
