// Stand-in for the ads SDK's start-up status, handed to c_2.
package c.d.b.a.a.w;

public class b_2 {
}
