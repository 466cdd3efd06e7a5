package n38i.exe.n38APIInterpreteParserEJB;

/**
 * Bean del contenedor: N38APIInterpreteParserBean con el estado de metodo que fija y lee su EOImpl.
 */
public final class N38APIInterpreteParser_nrji9g_Impl extends N38APIInterpreteParserBean implements N38APIInterpreteParser_nrji9g_Intf {

    private int __WL_method_state;

    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }
}
