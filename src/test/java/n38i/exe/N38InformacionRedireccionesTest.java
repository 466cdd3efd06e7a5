/*
 * Builds N38InformacionRedirecciones from a one-element redirections document and walks its chain.
 * Each call to obtenerSiguienteRedireccion takes the cookie domain of the step just done (null for
 * the first) and gives the next step, or null after the last.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class N38InformacionRedireccionesTest {

    /**
     * Three URLs and three cookie domains in a non-alphabetical order, so the test can tell
     * document order from sorting; comportamientoFirma decides whether the signature cookie is
     * filled.
     */
    private N38InformacionRedirecciones redirecciones(String comportamientoFirma) throws Exception {
        return new N38InformacionRedirecciones(N38DocumentoTest.parsear("<n38><elementos><elemento nombre=\"r\">"
                + "<parametro id=\"n38urlsredireccion\"><valor>http://a/n</valor><valor>http://b/n</valor><valor>http://c/n</valor></parametro>"
                + "<parametro id=\"n38dominioscookies\"><valor>.c.es</valor><valor>.a.es</valor><valor>.b.es</valor></parametro>"
                + "<parametro id=\"n38loginasociado\"><valor>http://login/n38/entrada.jsp</valor></parametro>"
                + "<parametro id=\"n38dominiouid\"><valor>.uid.es</valor></parametro>"
                + "<parametro id=\"n38uidsesion\"><valor>u1</valor></parametro>"
                + "<parametro id=\"n38comportamientofirma\"><valor>" + comportamientoFirma + "</valor></parametro>"
                + "<parametro id=\"n38valorhash\"><valor>h1</valor></parametro>"
                + "<parametro id=\"n38urlfinal\"><valor>http://final/</valor></parametro>"
                + "</elemento></elementos></n38>"), null);
    }

    @Test
    public void recorreLaCadenaEnElOrdenDelDocumento() throws Exception {
        N38InformacionRedirecciones redirecciones = redirecciones("TRUE");
        N38InformacionRedireccion primera = redirecciones.obtenerSiguienteRedireccion(null);
        assertEquals(".c.es", primera.getDominioCookies());
        assertEquals(primera, redirecciones.obtenerPrimeraRedireccion());
        // The first step returns to the associated login's address, with its page entrada.jsp
        // swapped for N38DispatcherEstrellaServlet in the same path.
        assertEquals("http://login/n38/N38DispatcherEstrellaServlet", primera.getUrlRetorno());
        assertEquals("u1 .uid.es h1", primera.getCookieSesionUid() + " " + primera.getCookieDominioUid() + " " + primera.getCookieFirma());
        N38InformacionRedireccion segunda = redirecciones.obtenerSiguienteRedireccion(".c.es");
        assertEquals(".a.es", segunda.getDominioCookies());
        N38InformacionRedireccion ultima = redirecciones.obtenerSiguienteRedireccion(".a.es");
        assertEquals(".b.es", ultima.getDominioCookies());
        // Only the last step returns to the n38urlfinal value; earlier steps return to the
        // dispatcher.
        assertEquals("http://final/", ultima.getUrlRetorno());
        assertNull(redirecciones.obtenerSiguienteRedireccion(".b.es"));
    }

    @Test
    public void sinComportamientoDeFirmaNoHayFirma() throws Exception {
        // With TRUE the hash h1 became the signature cookie; with false that cookie stays null.
        assertNull(redirecciones("false").obtenerSiguienteRedireccion(null).getCookieFirma());
    }
}
