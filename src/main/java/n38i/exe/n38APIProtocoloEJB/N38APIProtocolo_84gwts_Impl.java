package n38i.exe.n38APIProtocoloEJB;

/**
 * Bean del contenedor: N38APIProtocoloBean con el estado de metodo que fija y lee su EOImpl.
 */
public final class N38APIProtocolo_84gwts_Impl extends N38APIProtocoloBean implements N38APIProtocolo_84gwts_Intf {

    private int __WL_method_state;

    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }
}
