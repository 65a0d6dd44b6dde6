// Stand-in for Luban's CompressionPredicate (top.zibin.luban, not served by the registry here): false
// hands the file back uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
