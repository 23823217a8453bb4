// Stand-in for the HTTP library's request-API interface (obfuscated name f.o.b.i.c): a() gives the API path.
package f.o.b.i;

public interface c {
    String a();
}
